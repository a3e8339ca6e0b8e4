package com.peltetix.server.connectors.filemaker;

import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFieldProxy;
import com.peltetix.server.formats.vcard.VCardFormat;

/**
 * Contact item whose fields live in a VCard. fieldProxy always wraps currentCard.
 */
public class FileMakerContactItem extends FileMakerBaseItem {
    private VCard currentCard = null;
    private VCardFieldProxy fieldProxy = null;
    // The encoder and decoder to use - no encoding is used
    private Encoder encoder = new NotEncodedEncoder();
    /**
     * One object serves as both encoder and decoder, so the cast depends on NotEncodedEncoder also
     * being a Decoder.
     */
    private Decoder decoder = (Decoder)this.encoder;
    
    /** Creates a new instance of FileMakerContactItem */
    public FileMakerContactItem() {
        super(StoredItemType.contacts);
        
        // Create a new contact card so that the proxy can work
        this.currentCard = new VCard();
        VCardFormat format = new VCardFormat(encoder, decoder);
        this.fieldProxy = new VCardFieldProxy(this.currentCard, format);
    }
    
    public VCard getVCard() {
        return this.currentCard;
    }
    
    /**
     * A proxy obtained before this call keeps pointing at the previous card.
     */
    public void setVCard(VCard inCard) {
        this.currentCard = inCard;
        // The field proxy wraps around the vcard
        this.fieldProxy = new VCardFieldProxy(this.currentCard, new VCardFormat(this.encoder, this.decoder));
    }
    
    public VCardFieldProxy getFieldProxy() {
        return this.fieldProxy;
    }   
}
