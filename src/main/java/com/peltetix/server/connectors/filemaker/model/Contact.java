package com.peltetix.server.connectors.filemaker.model;

import com.peltetix.server.connectors.filemaker.generated.CONTACTS;

/**
 * Represents a Filemaker contact that is mapped directly to a database
 * record.
 * 
 */
public class Contact extends CONTACTS {
}
