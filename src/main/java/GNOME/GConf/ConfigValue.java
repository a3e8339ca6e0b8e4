/*
 * Holds exactly one of eight typed values as a tagged union: the discriminator records which
 * branch is live, and each branch keeps its own field. Each one-argument setter picks its branch's
 * tag itself. Each two-argument setter checks the tag it is given. Each getter throws
 * BAD_OPERATION unless a setter has run and the live tag matches its branch. ConfigValueHelper
 * relies on these methods to encode and decode the value.
 */
package GNOME.GConf;

public final class ConfigValue implements org.omg.CORBA.portable.IDLEntity 
{
  /**
   * Each branch has its own field; switching branches leaves the old field's value in place, but
   * the getters never return it because they check the tag first.
   */
  private int dummyValue;
  private int intValue;
  private String stringValue;
  private float floatValue;
  private boolean boolValue;
  private ConfigSchema schemaValue;
  private ConfigList listValue;
  private ConfigBasicValue pairValue[];
  /**
   * Live branch tag; meaningful only once uninitialized is false.
   */
  private ConfigValueType discriminator;
  /**
   * Stays true until the first setter call; while true, every getter and discriminator() throw
   * BAD_OPERATION, so a freshly built value can be neither read nor written out.
   */
  private boolean uninitialized = true;
  public ConfigValue () {}
  /**
   * Fails on a value no setter has touched rather than returning null.
   */
  public ConfigValueType discriminator ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    return discriminator;
  }

  /**
   * Both checks are needed: the first catches a never-set value, the second a value whose live
   * branch is another one, e.g. after int_value(5) this throws BAD_OPERATION.
   */
  public int dummy ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifydummy(discriminator);
    return dummyValue;
  }

  /**
   * Selects the InvalidVal branch, so the stored int travels as the payload of the invalid tag.
   */
  public void dummy (int value)
  {
    discriminator = ConfigValueType.InvalidVal;
    dummyValue = value;
    uninitialized = false;
  }

  /**
   * The tag argument must be InvalidVal, the branch's only label; any other tag throws before any
   * field changes, leaving the previous branch intact.
   */
  public void dummy (ConfigValueType discriminator, int value)
  {
    verifydummy(discriminator);
    this.discriminator = discriminator;
    dummyValue = value;
    uninitialized = false;
  }

  private void verifydummy (ConfigValueType discriminator)
  {
    if (discriminator != ConfigValueType.InvalidVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  /**
   * Same pattern as dummy(): reading after float_value(1.5f) throws, while reading after
   * int_value(7) returns 7.
   */
  public int int_value ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyint_value(discriminator);
    return intValue;
  }

  public void int_value (int value)
  {
    discriminator = ConfigValueType.IntVal;
    intValue = value;
    uninitialized = false;
  }

  /**
   * For example int_value(ConfigValueType.FloatVal, 7) throws BAD_OPERATION and leaves the tag
   * unchanged, while int_value(ConfigValueType.IntVal, 7) behaves like int_value(7).
   */
  public void int_value (ConfigValueType discriminator, int value)
  {
    verifyint_value(discriminator);
    this.discriminator = discriminator;
    intValue = value;
    uninitialized = false;
  }

  private void verifyint_value (ConfigValueType discriminator)
  {
    if (discriminator != ConfigValueType.IntVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  public String string_value ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifystring_value(discriminator);
    return stringValue;
  }

  public void string_value (String value)
  {
    discriminator = ConfigValueType.StringVal;
    stringValue = value;
    uninitialized = false;
  }

  public void string_value (ConfigValueType discriminator, String value)
  {
    verifystring_value(discriminator);
    this.discriminator = discriminator;
    stringValue = value;
    uninitialized = false;
  }

  private void verifystring_value (ConfigValueType discriminator)
  {
    if (discriminator != ConfigValueType.StringVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  public float float_value ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyfloat_value(discriminator);
    return floatValue;
  }

  public void float_value (float value)
  {
    discriminator = ConfigValueType.FloatVal;
    floatValue = value;
    uninitialized = false;
  }

  public void float_value (ConfigValueType discriminator, float value)
  {
    verifyfloat_value(discriminator);
    this.discriminator = discriminator;
    floatValue = value;
    uninitialized = false;
  }

  private void verifyfloat_value (ConfigValueType discriminator)
  {
    if (discriminator != ConfigValueType.FloatVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  public boolean bool_value ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifybool_value(discriminator);
    return boolValue;
  }

  public void bool_value (boolean value)
  {
    discriminator = ConfigValueType.BoolVal;
    boolValue = value;
    uninitialized = false;
  }

  public void bool_value (ConfigValueType discriminator, boolean value)
  {
    verifybool_value(discriminator);
    this.discriminator = discriminator;
    boolValue = value;
    uninitialized = false;
  }

  private void verifybool_value (ConfigValueType discriminator)
  {
    if (discriminator != ConfigValueType.BoolVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  /**
   * Returns the stored reference itself, so changes made through the returned schema are seen by
   * this value.
   */
  public ConfigSchema schema_value ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifyschema_value(discriminator);
    return schemaValue;
  }

  public void schema_value (ConfigSchema value)
  {
    discriminator = ConfigValueType.SchemaVal;
    schemaValue = value;
    uninitialized = false;
  }

  public void schema_value (ConfigValueType discriminator, ConfigSchema value)
  {
    verifyschema_value(discriminator);
    this.discriminator = discriminator;
    schemaValue = value;
    uninitialized = false;
  }

  private void verifyschema_value (ConfigValueType discriminator)
  {
    if (discriminator != ConfigValueType.SchemaVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  public ConfigList list_value ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifylist_value(discriminator);
    return listValue;
  }

  public void list_value (ConfigList value)
  {
    discriminator = ConfigValueType.ListVal;
    listValue = value;
    uninitialized = false;
  }

  public void list_value (ConfigValueType discriminator, ConfigList value)
  {
    verifylist_value(discriminator);
    this.discriminator = discriminator;
    listValue = value;
    uninitialized = false;
  }

  private void verifylist_value (ConfigValueType discriminator)
  {
    if (discriminator != ConfigValueType.ListVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

  /**
   * Returns the stored array itself; the setter also keeps the caller's array, so caller and union
   * share one array.
   */
  public ConfigBasicValue[] pair_value ()
  {
    if (uninitialized)
      throw new org.omg.CORBA.BAD_OPERATION ();
    verifypair_value(discriminator);
    return pairValue;
  }

  public void pair_value (ConfigBasicValue[] value)
  {
    discriminator = ConfigValueType.PairVal;
    pairValue = value;
    uninitialized = false;
  }

  public void pair_value (ConfigValueType discriminator, ConfigBasicValue[] value)
  {
    verifypair_value(discriminator);
    this.discriminator = discriminator;
    pairValue = value;
    uninitialized = false;
  }

  private void verifypair_value (ConfigValueType discriminator)
  {
    if (discriminator != ConfigValueType.PairVal)
      throw new org.omg.CORBA.BAD_OPERATION ();
  }

}
