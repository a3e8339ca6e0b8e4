package com.reusable.event;

/**
 * A piece of work run by the EventProcessor, once or at a fixed interval.
 */
public interface Event {

	/**
	 * Does the work of the event.
	 * @throws EventException if the work failed
	 */
	public void process() throws EventException;

	/**
	 * Returns a description of the event, used when logging it.
	 * @return the description
	 */
	public String getDescription();

	/**
	 * Returns the priority of the event; lower numbers run first.
	 * @return the priority
	 */
	public int getPriority();

	/**
	 * Returns true while the event should be run again after its recurrence interval.
	 * @return true if the event recurs
	 */
	public boolean isRecurring();

	/**
	 * Returns the time between two runs of a recurring event.
	 * @return the interval in milliseconds
	 */
	public long getRecurrenceInterval();

	/**
	 * Returns true if the runs of the event are logged as debug messages rather than info messages.
	 * @return true to log at debug level
	 */
	public boolean getDebug();
}
