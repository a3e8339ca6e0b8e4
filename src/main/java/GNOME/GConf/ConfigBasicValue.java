/*
 * Holds exactly one of six values, chosen by a ConfigBasicValueType tag, as a tagged union. Each
 * one-argument setter stores its value and sets the matching tag; each two-argument setter first
 * checks that the given tag is that member's label. Each getter throws BAD_OPERATION if nothing
 * was ever set or if the current tag belongs to another member. Switching members does not clear
 * the old fields; they just become unreadable through their getters.
 */
package GNOME.GConf;

public final class ConfigBasicValue implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * One private field per member; only the one named by __discriminator holds a meaningful value.
   */
  private int ___dummy;
  private int ___int_value;
  private String ___string_value;
  private float ___float_value;
  private boolean ___bool_value;
  private GNOME.GConf.ConfigSchema ___schema_value;
  private GNOME.GConf.ConfigBasicValueType __discriminator;
  /**
   * True until any setter runs; while it is true every getter, discriminator() included, throws
   * BAD_OPERATION.
   */
  private boolean __uninitialized = true;
  public ConfigBasicValue ()
  {
  }

  public GNOME.GConf.ConfigBasicValueType discriminator ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION();
    return __discriminator;
  }

  public int dummy ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION();
    // Reading the wrong branch fails: after int_value(5) the tag is BIntVal, so dummy() throws
    // BAD_OPERATION.
    verifydummy(__discriminator);
    return ___dummy;
  }

  /**
   * Moves the union to the BInvalidVal branch whatever member was active before.
   */
  public void dummy (int value)
  {
    __discriminator = GNOME.GConf.ConfigBasicValueType.BInvalidVal;
    ___dummy = value;
    __uninitialized = false;
  }
  public void dummy (GNOME.GConf.ConfigBasicValueType discriminator, int value)
  {
    // The tag is checked before any field changes, so a wrong tag such as BIntVal throws and
    // leaves the union as it was.
    verifydummy(discriminator);
    __discriminator = discriminator;
    ___dummy = value;
    __uninitialized = false;
  }
  /**
   * Each member has a single label, so one inequality test decides whether the tag fits.
   */
  private void verifydummy (GNOME.GConf.ConfigBasicValueType discriminator)
  {
    if (discriminator != GNOME.GConf.ConfigBasicValueType.BInvalidVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  public int int_value ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION();
    // Same two-step guard as every getter: first the never-set check, then the tag check.
    verifyint_value(__discriminator);
    return ___int_value;
  }

  public void int_value (int value)
  {
    // Sets the tag implicitly; for example int_value(7) makes discriminator() return BIntVal and
    // int_value() return 7.
    __discriminator = GNOME.GConf.ConfigBasicValueType.BIntVal;
    ___int_value = value;
    __uninitialized = false;
  }
  public void int_value (GNOME.GConf.ConfigBasicValueType discriminator, int value)
  {
    verifyint_value(discriminator);
    __discriminator = discriminator;
    ___int_value = value;
    __uninitialized = false;
  }
  private void verifyint_value (GNOME.GConf.ConfigBasicValueType discriminator)
  {
    if (discriminator != GNOME.GConf.ConfigBasicValueType.BIntVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  public String string_value ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION();
    verifystring_value(__discriminator);
    return ___string_value;
  }

  public void string_value (String value)
  {
    // Overrides any earlier member; a previous int or float value stays in its field but
    // int_value() or float_value() now throws.
    __discriminator = GNOME.GConf.ConfigBasicValueType.BStringVal;
    ___string_value = value;
    __uninitialized = false;
  }
  public void string_value (GNOME.GConf.ConfigBasicValueType discriminator, String value)
  {
    // With an explicit tag, only BStringVal is accepted here.
    verifystring_value(discriminator);
    __discriminator = discriminator;
    ___string_value = value;
    __uninitialized = false;
  }
  private void verifystring_value (GNOME.GConf.ConfigBasicValueType discriminator)
  {
    if (discriminator != GNOME.GConf.ConfigBasicValueType.BStringVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  public float float_value ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION();
    verifyfloat_value(__discriminator);
    return ___float_value;
  }

  public void float_value (float value)
  {
    // Selects the BFloatVal branch and stores the float as given.
    __discriminator = GNOME.GConf.ConfigBasicValueType.BFloatVal;
    ___float_value = value;
    __uninitialized = false;
  }
  public void float_value (GNOME.GConf.ConfigBasicValueType discriminator, float value)
  {
    verifyfloat_value(discriminator);
    __discriminator = discriminator;
    ___float_value = value;
    __uninitialized = false;
  }
  private void verifyfloat_value (GNOME.GConf.ConfigBasicValueType discriminator)
  {
    if (discriminator != GNOME.GConf.ConfigBasicValueType.BFloatVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  public boolean bool_value ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION();
    verifybool_value(__discriminator);
    return ___bool_value;
  }

  public void bool_value (boolean value)
  {
    // Selects the BBoolVal branch; bool_value() then returns this value until another setter runs.
    __discriminator = GNOME.GConf.ConfigBasicValueType.BBoolVal;
    ___bool_value = value;
    __uninitialized = false;
  }
  public void bool_value (GNOME.GConf.ConfigBasicValueType discriminator, boolean value)
  {
    verifybool_value(discriminator);
    __discriminator = discriminator;
    ___bool_value = value;
    __uninitialized = false;
  }
  private void verifybool_value (GNOME.GConf.ConfigBasicValueType discriminator)
  {
    if (discriminator != GNOME.GConf.ConfigBasicValueType.BBoolVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  public GNOME.GConf.ConfigSchema schema_value ()
  {
    if (__uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION();
    verifyschema_value(__discriminator);
    return ___schema_value;
  }

  public void schema_value (GNOME.GConf.ConfigSchema value)
  {
    // The schema object reference is stored as given, with no copy made here.
    __discriminator = GNOME.GConf.ConfigBasicValueType.BSchemaVal;
    ___schema_value = value;
    __uninitialized = false;
  }
  public void schema_value (GNOME.GConf.ConfigBasicValueType discriminator, GNOME.GConf.ConfigSchema value)
  {
    // Any tag other than BSchemaVal throws BAD_OPERATION before the schema is stored.
    verifyschema_value(discriminator);
    __discriminator = discriminator;
    ___schema_value = value;
    __uninitialized = false;
  }
  private void verifyschema_value (GNOME.GConf.ConfigBasicValueType discriminator)
  {
    if (discriminator != GNOME.GConf.ConfigBasicValueType.BSchemaVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }
} // class ConfigBasicValue
