package com.reusable.event;

/**
 * Base class of the events. Subclasses do their work in processEvent() and may override
 * isRecurring() to stop a recurring event.
 */
public abstract class AbstractEvent implements Event {
	/** Priority of events that should run before the others */
	public static final int PRIORITY_HIGH = 1;

	/** Priority of ordinary events */
	public static final int PRIORITY_MEDIUM = 5;

	/** Priority of events that can wait for the others */
	public static final int PRIORITY_LOW = 10;

	/** Priority of this event */
	private int priority;

	/** Time between two runs, in milliseconds */
	private long recurrenceInterval;

	/** Whether the event is run again after its interval */
	private boolean recurring;

	/**
	 * Creates an event that runs once.
	 * @param priority the priority of the event
	 */
	protected AbstractEvent(int priority) {
		this(priority, 0, false);
	}

	/**
	 * Creates an event that runs again and again at the given interval.
	 * @param priority the priority of the event
	 * @param recurrenceInterval the time between two runs, in milliseconds
	 */
	protected AbstractEvent(int priority, long recurrenceInterval) {
		// EventProcessor reschedules only when the interval is above zero, so an interval of 0 or
		// less runs once even though recurring is true.
		this(priority, recurrenceInterval, true);
	}

	/**
	 * Creates an event.
	 * @param priority the priority of the event
	 * @param recurrenceInterval the time between two runs, in milliseconds
	 * @param recurring whether the event is run again after its interval
	 */
	protected AbstractEvent(int priority, long recurrenceInterval, boolean recurring) {
		this.priority = priority;
		this.recurrenceInterval = recurrenceInterval;
		this.recurring = recurring;
	}

	/**
	 * Does the work of the event by calling processEvent().
	 * @throws EventException if the work failed
	 */
	public void process() throws EventException {
		processEvent();
	}

	/**
	 * Does the work of the event.
	 * @throws EventException if the work failed
	 */
	protected abstract void processEvent() throws EventException;

	/**
	 * Returns a description of the event, used when logging it.
	 * @return the description
	 */
	public abstract String getDescription();

	/**
	 * Returns the priority of the event; lower numbers run first.
	 * @return the priority
	 */
	public int getPriority() {
		// Priority only orders events that are already due; a due PRIORITY_LOW event still runs
		// before a PRIORITY_HIGH one that is not.
		return priority;
	}

	/**
	 * Returns true while the event should be run again after its recurrence interval.
	 * @return true if the event recurs
	 */
	public boolean isRecurring() {
		// Asked after every run, failed runs included; overriding it to return false stops further
		// runs.
		return recurring;
	}

	/**
	 * Returns the time between two runs of a recurring event.
	 * @return the interval in milliseconds
	 */
	public long getRecurrenceInterval() {
		return recurrenceInterval;
	}

	/**
	 * Returns true if the runs of the event are logged as debug messages. False by default.
	 * @return true to log at debug level
	 */
	public boolean getDebug() {
		// False means each run is logged at info level.
		return false;
	}
}
