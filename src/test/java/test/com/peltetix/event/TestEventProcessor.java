/*
 * Tests the static EventProcessor. An event is added, the test sleeps or polls while the processor
 * runs it on another thread, it reads TestEvent's counters, and then it stops processing.
 */
package test.com.peltetix.event;

import com.reusable.event.EventProcessor;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestEventProcessor extends TestCase {

  public TestEventProcessor(String name) {
    super(name);
  }

  public static void main(String[] args) {
    TestRunner.run(suite());
  }

  public static Test suite() {
    return new TestSuite(TestEventProcessor.class);
  }

  public void testEventProcessor() throws Exception 
  {
      TestEvent testEvent = new TestEvent();
      
      EventProcessor.addEvent(testEvent);
      
      int x = 0;
      // The loop polls at most 5 times with 500 ms between checks, so it gives the event about 2.5
      // seconds to run.
      while ((testEvent.wasProcessed == false) && (x < 5)) {
          
          Thread.sleep(500);
          x++;
      }
      
      assertEquals(true,testEvent.wasProcessed);
      
      EventProcessor.stopProcessing();
  }
  
  public void testRecurringEvent() throws Exception 
  {
      try {
          TestEvent testEvent = new TestEvent(200);
          
          EventProcessor.addEvent(testEvent);
          
          Thread.sleep(2000);
          
          // The assertion requires at least 9 runs of the recurring event within the 2000 ms
          // sleep, using recurrence value 200.
          assertTrue("Num times processed >= 8",(testEvent.getTimesProcessed() >= 9));
          
      } finally {
          // Stopping happens in finally so that the processor is halted even when the assertion
          // fails.
          EventProcessor.stopProcessing();
      }
  }

}
