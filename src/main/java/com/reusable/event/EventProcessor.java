package com.reusable.event;

import com.reusable.logging.Logger;

import java.util.Vector;

/**
 * Runs events on a background thread. Events that are due run by priority; recurring events
 * are run again after their interval for as long as isRecurring() answers true.
 */
public class EventProcessor implements Runnable {
	/** Logger used to log the runs of the events */
	private static final Logger logger = Logger.getLogger(EventProcessor.class.getName());

	/** The processor whose thread is running, or null when stopped */
	private static EventProcessor processor = null;

	/** Events waiting to run, as ScheduledEvents */
	private Vector scheduledEvents = new Vector();

	/** False once the processor has been stopped */
	private boolean running = true;

	/**
	 * Creates a processor; its thread is started by addEvent.
	 */
	private EventProcessor() {
	}

	/**
	 * Adds an event to be run as soon as possible, starting the processing thread if it is not running.
	 * @param event the event to run
	 */
	public static synchronized void addEvent(Event event) {
		if (processor == null) {
			processor = new EventProcessor();
			Thread thread = new Thread(processor, "EventProcessor");
			// A daemon thread does not keep the JVM alive while events wait.
			thread.setDaemon(true);
			thread.start();
		}
		processor.schedule(event, System.currentTimeMillis());
	}

	/**
	 * Stops the processing thread and drops the waiting events. An event that is running is
	 * allowed to finish. A later addEvent starts a new thread.
	 */
	public static synchronized void stopProcessing() {
		if (processor != null) {
			processor.halt();
			// Clearing the field lets the next addEvent start a fresh processor; the old thread
			// exits once nextEvent sees running false.
			processor = null;
		}
	}

	/**
	 * Runs the events until the processor is stopped.
	 */
	public void run() {
		try {
			Event event;
			while ((event = nextEvent()) != null) {
				// Taken before the run, so runs are spaced start to start: an interval of 60000 ms
				// and a 5000 ms run leave 55000 ms until the next.
				long startTime = System.currentTimeMillis();
				try {
					event.process();
					if (event.getDebug()) {
						logger.debug("Processed event: " + event.getDescription());
					} else {
						logger.info("Processed event: " + event.getDescription());
					}
				} catch (Exception e) {
					logger.error("An error occurred while processing the event: " + event.getDescription(), e);
				}
				if (event.isRecurring() && (event.getRecurrenceInterval() > 0)) {
					schedule(event, startTime + event.getRecurrenceInterval());
				}
			}
		} catch (InterruptedException e) {
			logger.debug("The event processor was interrupted.");
		}
	}

	/**
	 * Adds an event to run at the given time.
	 * @param event the event
	 * @param dueTime the time at which it should run
	 */
	private synchronized void schedule(Event event, long dueTime) {
		scheduledEvents.add(new ScheduledEvent(event, dueTime));
		// Wakes nextEvent so it rechecks the list; the new event may be due before the current
		// wait ends.
		notify();
	}

	/**
	 * Stops the processor and drops the waiting events.
	 */
	private synchronized void halt() {
		running = false;
		scheduledEvents.clear();
		notify();
	}

	/**
	 * Waits until an event is due and takes it off the list; of the due events the one with
	 * the highest priority is taken.
	 * @return the event to run, or null when the processor has been stopped
	 * @throws InterruptedException if the thread was interrupted while waiting
	 */
	private synchronized Event nextEvent() throws InterruptedException {
		while (running) {
			long now = System.currentTimeMillis();
			ScheduledEvent next = null;
			long earliest = Long.MAX_VALUE;
			for (int x = 0; x < scheduledEvents.size(); x++) {
				ScheduledEvent current = (ScheduledEvent)scheduledEvents.elementAt(x);
				if (current.dueTime <= now) {
					// Strict less-than keeps the first entry on a tie, so equal priorities run in
					// the order they were scheduled.
					if ((next == null) || (current.event.getPriority() < next.event.getPriority())) {
						next = current;
					}
				} else if (current.dueTime < earliest) {
					earliest = current.dueTime;
				}
			}
			if (next != null) {
				scheduledEvents.remove(next);
				return next.event;
			}
			if (earliest == Long.MAX_VALUE) {
				wait();
			} else {
				// earliest only comes from entries due after now, so the wait is at least 1 ms;
				// wait(0) would wait with no timeout.
				wait(earliest - now);
			}
		}
		return null;
	}

	/**
	 * An event together with the time at which it should run.
	 */
	private static class ScheduledEvent {
		/** The event */
		Event event;

		/** The time at which it should run */
		long dueTime;

		/**
		 * Creates the entry.
		 * @param event the event
		 * @param dueTime the time at which it should run
		 */
		ScheduledEvent(Event event, long dueTime) {
			this.event = event;
			this.dueTime = dueTime;
		}
	}
}
