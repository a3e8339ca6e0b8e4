package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.vcard.VCard;

import java.util.Vector;

/**
 * The implementation of a VCard as a SynchableItem for the Evolution contact items.
 *
 */
public class EvolutionContactItem extends EvolutionBaseItem {
    /**
     * May be null when passed to the VCard constructor or setVCard; the distribution-list methods
     * below check for that.
     */
    private VCard vcard = null;

    /**
     * Constructs a default EvolutionContactItem object.
     */
    public EvolutionContactItem() {
        super(StoredItemType.contacts);
        vcard = new VCard();
    }

    /**
     * Constructs an EvolutionContactItem object with the VCard passed in.
     *
     * @param inVCard the initial VCard.
     */
    public EvolutionContactItem(VCard inVCard) {
        super(StoredItemType.contacts);
        vcard = inVCard;
    }

    /**
     * Retrieves the VCard object for this contact item.
     *
     * @return the VCard object for this contact item.
     */
    public VCard getVCard() {
        return vcard;
    }

    /**
     * Sets the VCard object for this contact item.
     *
     * @param inVCard the new VCard to be assigned to this contact item.
     */
    public void setVCard(VCard inVCard) {
        vcard = inVCard;
    }

    /**
     * True only when a VCard is present and it carries a distribution list.
     */
    public boolean isDistributionList() {
        if(vcard != null && vcard.getDistributionList() != null)
            return true;
        else
            return false;
    }

    /**
     * Returns null, not an empty Vector, for a contact that is not a distribution list.
     */
    public Vector getDistributionListMembers() {
        if(vcard != null && vcard.getDistributionList() != null)
            return vcard.getDistributionList().getMemberList();
        else
            return null;
    }
}
