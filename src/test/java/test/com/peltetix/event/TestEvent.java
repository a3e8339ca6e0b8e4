/*
 * A high-priority event for the event tests that records, on each processEvent call, that it ran
 * and how many times. The second constructor also passes a recurrence interval to the base class.
 */
package test.com.peltetix.event;

import com.reusable.event.AbstractEvent;
import com.reusable.event.EventException;

class TestEvent extends AbstractEvent 
{
    
    /**
     * Volatile so that a test thread polling this flag sees the write made by the processing
     * thread.
     */
    public volatile boolean wasProcessed = false;
    int numTimesProcessed = 0;
    
    TestEvent()
    {
        super(AbstractEvent.PRIORITY_HIGH);
    }
    
    TestEvent(int recurrenceTime)
    {
        super(AbstractEvent.PRIORITY_HIGH,recurrenceTime);
    }
    
    protected void processEvent() throws EventException
    {
        wasProcessed = true;
        numTimesProcessed++;
    }
    
    public String getDescription() 
    {
        String description = "Test Event";
        
        // With interval 200 and three runs, this yields "Test Recurring event with recurrence: 200
        // processed: 3".
        if (getRecurrenceInterval() > 0) {
            
            description = "Test Recurring event with recurrence: "+getRecurrenceInterval()+
                " processed: "+numTimesProcessed;
            
        }
        
        return description;
    }
    
    public int getTimesProcessed()
    {
        return numTimesProcessed;
    }
    
}
