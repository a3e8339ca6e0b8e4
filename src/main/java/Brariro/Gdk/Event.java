package Brariro.Gdk;

public final class Event implements org.omg.CORBA.portable.IDLEntity {
    private Brariro.Gdk.EventType __discriminator;
    private boolean __uninitialized = true;

    public Brariro.Gdk.EventType discriminator() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        return __discriminator;
    }

    private Brariro.Gdk.FocusEvent ___focus;

    public Brariro.Gdk.FocusEvent focus() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        verifyfocus(__discriminator);
        return ___focus;
    }

    public void focus(Brariro.Gdk.FocusEvent value) {
        __discriminator = Brariro.Gdk.EventType.FOCUS;
        ___focus = value;
        __uninitialized = false;
    }

    public void focus(Brariro.Gdk.EventType discriminator, Brariro.Gdk.FocusEvent value) {
        verifyfocus(discriminator);
        __discriminator = discriminator;
        ___focus = value;
        __uninitialized = false;
    }

    private void verifyfocus(Brariro.Gdk.EventType discriminator) {
        if (discriminator != Brariro.Gdk.EventType.FOCUS)
            throw new org.omg.CORBA.BAD_OPERATION();
    }

    private Brariro.Gdk.KeyEvent ___key;

    public Brariro.Gdk.KeyEvent key() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        verifykey(__discriminator);
        return ___key;
    }

    public void key(Brariro.Gdk.KeyEvent value) {
        __discriminator = Brariro.Gdk.EventType.KEY;
        ___key = value;
        __uninitialized = false;
    }

    public void key(Brariro.Gdk.EventType discriminator, Brariro.Gdk.KeyEvent value) {
        verifykey(discriminator);
        __discriminator = discriminator;
        ___key = value;
        __uninitialized = false;
    }

    private void verifykey(Brariro.Gdk.EventType discriminator) {
        if (discriminator != Brariro.Gdk.EventType.KEY)
            throw new org.omg.CORBA.BAD_OPERATION();
    }

    private Brariro.Gdk.MotionEvent ___motion;

    public Brariro.Gdk.MotionEvent motion() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        verifymotion(__discriminator);
        return ___motion;
    }

    public void motion(Brariro.Gdk.MotionEvent value) {
        __discriminator = Brariro.Gdk.EventType.MOTION;
        ___motion = value;
        __uninitialized = false;
    }

    public void motion(Brariro.Gdk.EventType discriminator, Brariro.Gdk.MotionEvent value) {
        verifymotion(discriminator);
        __discriminator = discriminator;
        ___motion = value;
        __uninitialized = false;
    }

    private void verifymotion(Brariro.Gdk.EventType discriminator) {
        if (discriminator != Brariro.Gdk.EventType.MOTION)
            throw new org.omg.CORBA.BAD_OPERATION();
    }

    private Brariro.Gdk.ButtonEvent ___button;

    public Brariro.Gdk.ButtonEvent button() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        verifybutton(__discriminator);
        return ___button;
    }

    public void button(Brariro.Gdk.ButtonEvent value) {
        __discriminator = Brariro.Gdk.EventType.BUTTON;
        ___button = value;
        __uninitialized = false;
    }

    public void button(Brariro.Gdk.EventType discriminator, Brariro.Gdk.ButtonEvent value) {
        verifybutton(discriminator);
        __discriminator = discriminator;
        ___button = value;
        __uninitialized = false;
    }

    private void verifybutton(Brariro.Gdk.EventType discriminator) {
        if (discriminator != Brariro.Gdk.EventType.BUTTON)
            throw new org.omg.CORBA.BAD_OPERATION();
    }

    private Brariro.Gdk.CrossingEvent ___crossing;

    public Brariro.Gdk.CrossingEvent crossing() {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        verifycrossing(__discriminator);
        return ___crossing;
    }

    public void crossing(Brariro.Gdk.CrossingEvent value) {
        __discriminator = Brariro.Gdk.EventType.CROSSING;
        ___crossing = value;
        __uninitialized = false;
    }

    public void crossing(Brariro.Gdk.EventType discriminator, Brariro.Gdk.CrossingEvent value) {
        verifycrossing(discriminator);
        __discriminator = discriminator;
        ___crossing = value;
        __uninitialized = false;
    }

    private void verifycrossing(Brariro.Gdk.EventType discriminator) {
        if (discriminator != Brariro.Gdk.EventType.CROSSING)
            throw new org.omg.CORBA.BAD_OPERATION();
    }

}
