package com.peltetix.server.connectors.filemaker;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.FormatConversionException;
import com.peltetix.server.connectors.FormatConverter;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.XCardFormat;

/**
 * This class converts between the server's xCard items and FileMaker contact items.
 * FileMaker items are both the synchable and the repository item, so converting
 * moves the contact between the item xml and the item's VCard.
 */
public class FileMakerFormatConverter implements FormatConverter {

    private static final Logger logger = Logger.getLogger( FileMakerFormatConverter.class.getName() );
    private static final Encoder xmlEncoder = new XmlEncoder();
    /**
     * The XML encoder also serves as the decoder for parsing item xml.
     */
    private static final Decoder xmlDecoder = (Decoder) xmlEncoder;
    private static final Decoder notEncodedDecoder = (Decoder) new NotEncodedEncoder();

    public FileMakerFormatConverter() {
    }

    /**
     * Parses the item xml of a contact into the item's VCard.
     *
     * @see com.peltetix.server.connectors.FormatConverter#convert(SynchableItem)
     */
    public RepositoryItem convert( SynchableItem synchableItem ) throws FormatConversionException {
        // FileMaker items are both kinds, so the same object is returned, changed in place.
        RepositoryItem repositoryItem = (RepositoryItem) synchableItem;

        // Only contacts are parsed; other items come back untouched.
        if ( synchableItem.isContactItem() ) {
            VCard card = null;
            try {
                card = new XCardFormat( xmlEncoder, xmlDecoder ).parse( new StringBuffer( synchableItem.getItemXml() ) );
            }
            catch( Exception e ) {
                // Any failure, checked or unchecked, surfaces as a FormatConversionException with
                // the cause kept.
                throw new FormatConversionException( "Could not convert the contact item due to an exception.", e );
            }
            ((FileMakerContactItem) repositoryItem).setVCard( card );
        }
        return( repositoryItem );
    }

    /**
     * Writes the VCard of a contact item as its item xml.
     *
     * @see com.peltetix.server.connectors.FormatConverter#convert(RepositoryItem)
     */
    public SynchableItem convert( RepositoryItem repositoryItem ) throws FormatConversionException {
        SynchableItem synchableItem = (SynchableItem) repositoryItem;

        if ( repositoryItem.isContactItem() ) {
            StringBuffer xmlBuffer = new StringBuffer();
            try {
                // The item data is not encoded in the VCard, so it is read with the not encoded decoder
                new XCardFormat( xmlEncoder, notEncodedDecoder ).format( ((FileMakerContactItem) repositoryItem).getVCard(), xmlBuffer );
            }
            catch( Exception e ) {
                throw new FormatConversionException( "An exception occurred while converting the contact item.", e );
            }
            // Set only after formatting succeeds, so a failure leaves the old item xml in place.
            synchableItem.setItemXml( xmlBuffer.toString() );
            // Logs the whole contact at debug level.
            logger.debug( "Item xml: \n" + synchableItem.getItemXml() );
        }
        return( synchableItem );
    }
}
