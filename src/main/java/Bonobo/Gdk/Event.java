/*
 * Discriminated union of five Gdk event kinds, tagged by an EventType. Each branch has a getter, a
 * one-argument setter that moves the tag to its own case, and a two-argument setter that takes an
 * explicit tag but rejects any other case. Reading before any setter has run, or reading a branch
 * other than the current tag, throws BAD_OPERATION. A setter leaves the other branches' fields as
 * they were, but their getters then throw because the tag has moved.
 */
package Bonobo.Gdk;

public final class Event implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Current tag; it means nothing while __uninitialized is still true.
     */
    private Bonobo.Gdk.EventType __discriminator;
    /**
     * True until the first successful setter call; nothing sets it back.
     */
    private boolean __uninitialized = true;

    /**
     * On a new Event(), with no setter called yet, this throws BAD_OPERATION.
     */
    public Bonobo.Gdk.EventType discriminator() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        return __discriminator;
    }

    private Bonobo.Gdk.FocusEvent ___focus;

    public Bonobo.Gdk.FocusEvent focus() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // After key(k) the tag is KEY, so this check throws even if a focus value was stored
        // before.
        verifyfocus(__discriminator);
        return ___focus;
    }

    public void focus(Bonobo.Gdk.FocusEvent value) {
        __discriminator = Bonobo.Gdk.EventType.FOCUS;
        ___focus = value;
        __uninitialized = false;
    }

    /**
     * The tag is checked before any field changes, so a rejected call leaves the union as it was.
     */
    public void focus(Bonobo.Gdk.EventType discriminator, Bonobo.Gdk.FocusEvent value) {
        verifyfocus(discriminator);
        __discriminator = discriminator;
        ___focus = value;
        __uninitialized = false;
    }

    /**
     * Shared by the focus getter and the tagged focus setter; only FOCUS passes.
     */
    private void verifyfocus(Bonobo.Gdk.EventType discriminator) {
        if (discriminator != Bonobo.Gdk.EventType.FOCUS)
            throw new org.omg.CORBA.BAD_OPERATION();
    }

    private Bonobo.Gdk.KeyEvent ___key;

    public Bonobo.Gdk.KeyEvent key() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // Same rule as focus: only a KEY tag lets the stored key event out.
        verifykey(__discriminator);
        return ___key;
    }

    public void key(Bonobo.Gdk.KeyEvent value) {
        __discriminator = Bonobo.Gdk.EventType.KEY;
        ___key = value;
        __uninitialized = false;
    }

    /**
     * Passing MOTION here, for example, throws before anything is stored.
     */
    public void key(Bonobo.Gdk.EventType discriminator, Bonobo.Gdk.KeyEvent value) {
        verifykey(discriminator);
        __discriminator = discriminator;
        ___key = value;
        __uninitialized = false;
    }

    private void verifykey(Bonobo.Gdk.EventType discriminator) {
        if (discriminator != Bonobo.Gdk.EventType.KEY)
            throw new org.omg.CORBA.BAD_OPERATION();
    }

    private Bonobo.Gdk.MotionEvent ___motion;

    public Bonobo.Gdk.MotionEvent motion() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // The stored value is returned only while the tag is MOTION.
        verifymotion(__discriminator);
        return ___motion;
    }

    public void motion(Bonobo.Gdk.MotionEvent value) {
        __discriminator = Bonobo.Gdk.EventType.MOTION;
        ___motion = value;
        __uninitialized = false;
    }

    public void motion(Bonobo.Gdk.EventType discriminator, Bonobo.Gdk.MotionEvent value) {
        verifymotion(discriminator);
        __discriminator = discriminator;
        ___motion = value;
        __uninitialized = false;
    }

    private void verifymotion(Bonobo.Gdk.EventType discriminator) {
        if (discriminator != Bonobo.Gdk.EventType.MOTION)
            throw new org.omg.CORBA.BAD_OPERATION();
    }

    private Bonobo.Gdk.ButtonEvent ___button;

    public Bonobo.Gdk.ButtonEvent button() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // The stored value is returned only while the tag is BUTTON.
        verifybutton(__discriminator);
        return ___button;
    }

    public void button(Bonobo.Gdk.ButtonEvent value) {
        __discriminator = Bonobo.Gdk.EventType.BUTTON;
        ___button = value;
        __uninitialized = false;
    }

    public void button(Bonobo.Gdk.EventType discriminator, Bonobo.Gdk.ButtonEvent value) {
        verifybutton(discriminator);
        __discriminator = discriminator;
        ___button = value;
        __uninitialized = false;
    }

    private void verifybutton(Bonobo.Gdk.EventType discriminator) {
        if (discriminator != Bonobo.Gdk.EventType.BUTTON)
            throw new org.omg.CORBA.BAD_OPERATION();
    }

    private Bonobo.Gdk.CrossingEvent ___crossing;

    public Bonobo.Gdk.CrossingEvent crossing() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        // The stored value is returned only while the tag is CROSSING.
        verifycrossing(__discriminator);
        return ___crossing;
    }

    public void crossing(Bonobo.Gdk.CrossingEvent value) {
        __discriminator = Bonobo.Gdk.EventType.CROSSING;
        ___crossing = value;
        __uninitialized = false;
    }

    public void crossing(Bonobo.Gdk.EventType discriminator, Bonobo.Gdk.CrossingEvent value) {
        verifycrossing(discriminator);
        __discriminator = discriminator;
        ___crossing = value;
        __uninitialized = false;
    }

    private void verifycrossing(Bonobo.Gdk.EventType discriminator) {
        if (discriminator != Bonobo.Gdk.EventType.CROSSING)
            throw new org.omg.CORBA.BAD_OPERATION();
    }

}
