/*
 * Plain data record for a schema entry, carried over CORBA by ConfigSchemaHelper: four value-type
 * fields and five strings, all public. The field order here matches the order in which the helper
 * reads and writes them.
 */
package GNOME.GConf;

public final class ConfigSchema implements org.omg.CORBA.portable.IDLEntity {
  public ConfigValueType value_type = null;
  public ConfigValueType value_list_type = null;
  public ConfigValueType value_car_type = null;
  public ConfigValueType value_cdr_type = null;
  public String locale = null;
  public String short_desc = null;
  public String long_desc = null;
  public String owner = null;
  public String encoded_default_value = null;

  /**
   * Leaves every field null. ConfigSchemaHelper.write accesses all nine fields, so fill them
   * before marshalling.
   */
  public ConfigSchema() {
  }

  public ConfigSchema(ConfigValueType newValueType, ConfigValueType newValueListType, ConfigValueType newValueCarType, ConfigValueType newValueCdrType, String newLocale, String newShortDesc, String newLongDesc, String newOwner, String newEncodedDefaultValue) {
    value_type = newValueType;
    value_list_type = newValueListType;
    value_car_type = newValueCarType;
    value_cdr_type = newValueCdrType;
    locale = newLocale;
    short_desc = newShortDesc;
    long_desc = newLongDesc;
    owner = newOwner;
    encoded_default_value = newEncodedDefaultValue;
  }
}
