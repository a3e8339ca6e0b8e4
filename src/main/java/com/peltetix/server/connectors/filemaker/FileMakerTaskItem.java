package com.peltetix.server.connectors.filemaker;

import com.peltetix.server.connectors.StoredItemType;

/**
 * This class represents a FileMaker task item.
 **/
public class FileMakerTaskItem extends FileMakerBaseItem {

    /**
     * Construct a new FileMakerTaskItem
     */
    public FileMakerTaskItem() {
        // Every instance has the type tasks; there is no other constructor.
        super( StoredItemType.tasks );
    }
}
