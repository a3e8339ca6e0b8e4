package com.peltetix.common;

import com.reusable.logging.Logger;
import com.peltetix.XCException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is used to actually download the file to the client.
 * 
 */
public class FileDownloadProcessor {
	private static final Logger logger = Logger
			.getLogger(FileDownloadProcessor.class.getName());

	/**
	 * This method processes the download request and outputs the data in the
	 * buffer to the client.
	 * 
	 * @param filename
	 *            - The name that the file should be downloaded to on the
	 *            client.
	 * @param inFile
	 *            - The Java File object that contains the file data.
	 * @param request
	 *            - The HTTP Request from the client/browser.
	 * @param response
	 *            - The HTTP response to the client/browser.
	 * @throws NonexistentEntityException
	 *             - Thrown if the entity does not exist.
	 * @throws XCException
	 *             - Thrown if an exception occurs.
	 * @throws SocketException
	 */
	public static void processDownload(String filename, File inFile,
			HttpServletRequest request, HttpServletResponse response)
			throws NonexistentEntityException, SocketException, XCException {

		// The NonexistentEntityException thrown below is caught by the Exception handler and
		// rethrown wrapped in an XCException. A SocketException ends the call quietly, and any
		// other Throwable is only logged.
		try {
			// Make sure we have a file to download..
			if (!inFile.exists() || !inFile.isFile()) {
				throw new NonexistentEntityException(
						"The file: " + inFile.getPath()
								+ " is no longer available.");
			}

			// The filename goes into both quoted header values exactly as passed in.
			response.setContentType("application/download; name=\"" + filename
					+ "\"");

			logger.debug("Downloading file: " + filename);

			// Include the following line to start a file download ..
			response.setHeader("Content-Disposition", "attachment; filename=\""
					+ filename + "\"");

			// The length is read once, so later range checks, headers and the copy loop all use
			// the same size.
			Long size = new Long(inFile.length());
			// Write the file to the output stream ..
			OutputStream outputStream = response.getOutputStream();
			InputStream fileInputStream = new BufferedInputStream(
					new FileInputStream(inFile));
			byte[] readBytes = new byte[1024];
			long numBytes = 0;
			long startPosition = 0;
			long endPosition = size.longValue();

			boolean rangeSpecified = false;

			// Positions are zero-based, and endPosition is exclusive throughout. For
			// "bytes=100-199" on a 1200-byte file, the result is start 100, end 200 and 100 bytes
			// sent.
			if (request.getHeader("Range") != null) {
				// Support for partial (ranged) requests
				String rangeString = request.getHeader("Range");
				rangeString = rangeString.trim();
				logger.debug("Range string: " + rangeString);

				if (rangeString.startsWith("bytes=")) {
					rangeString = rangeString.substring("bytes=".length());
					int dashPosition = rangeString.indexOf("-");
					// If the dash position is something other than 0, that mean
					// we have an offset specified..
					if ((dashPosition) > 0) {
						String requestedOffsetString = rangeString.substring(0,
								dashPosition);
						try {
							startPosition = Long
									.parseLong(requestedOffsetString);
							rangeSpecified = true;
						} catch (Exception e) {
							logger.debug(e);
						}
					}

					// If we have a dash position that is not at the end of the
					// string, that means we have an end byte specified ..
					if ((dashPosition != (rangeString.length() - 1))) {
						String endByteString = rangeString
								.substring(dashPosition + 1);
						try {
							endPosition = Long.parseLong(endByteString);
							if (dashPosition == 0) {
								// A suffix range asks for the last N bytes.
								startPosition = Math.max(0, size.longValue()
										- endPosition);
								endPosition = size.longValue();
							} else {
								// The header's last byte is inclusive, so one is added to make it
								// exclusive.
								endPosition += 1;
							}
							rangeSpecified = true;
						} catch (Exception e) {
							logger.debug(e);
						}
					}
				}
			}

			// An end past the file is clamped, so "bytes=0-99999" on 1200 bytes sends all 1200.
			if (endPosition > size.longValue()) {
				endPosition = size.longValue();
			}
			if (rangeSpecified && startPosition >= endPosition) {
				response.setStatus(416);
				response.setHeader("Content-Range", "bytes */" + size);
				fileInputStream.close();
				return;
			}

			long currentPosition = 0;

			// Without a Range header this is the whole file, 0 to size.
			response.setHeader("Content-Length", ""
					+ (endPosition - startPosition));
			if (rangeSpecified) {
				response.setStatus(206);
				// The end is turned back into an inclusive value, e.g. "bytes 100-199/1200".
				response.setHeader("Content-Range", "bytes " + startPosition
						+ "-" + (endPosition - 1) + "/" + size);
			}

			logger.debug("Writing bytes: " + startPosition + " to: "
					+ endPosition);

			// skip may skip fewer bytes than asked, so currentPosition records the count actually
			// skipped.
			if (startPosition > 0) {
				// We skip to the starting position.
				long bytesSkipped = fileInputStream.skip(startPosition);
				currentPosition += bytesSkipped;
			}

			long bytesToWrite = endPosition - startPosition;
			long bytesWritten = 0;
			// The loop ends at endPosition or at end of file, whichever comes first.
			while ((currentPosition < endPosition)
					&& ((numBytes = fileInputStream.read(readBytes, 0, 1024)) > -1)) {
				// The last chunk is trimmed so no byte at or past endPosition is written.
				if (numBytes > (endPosition - currentPosition)) {
					numBytes = (endPosition - currentPosition);
				}

				try {
					// Write failures are logged and end the transfer.
					outputStream.write(readBytes, 0, (int) numBytes);
					bytesWritten += numBytes;
				} catch (Exception e) {
					logger.debug("Offset: "
							+ (startPosition - currentPosition)
							+ " numbytes: " + numBytes + "");
					logger.debug("Exception occurred while writing.", e);

					// Got an exception, don't try writting anymore..
					currentPosition = endPosition;
				}
				// After a write failure, this pushes currentPosition past endPosition, which ends
				// the loop.
				currentPosition += numBytes;
			}
			logger.debug("Bytes to write: " + bytesToWrite
					+ " bytes written: " + bytesWritten);

			outputStream.close();
			fileInputStream.close();
		} catch (SocketException e) {
			logger.debug("Connection timed out...");
			return;
		} catch (Exception e) {
			String errorMessage = "Could not process download request for product download.";
			logger.error(errorMessage, e);
			throw new XCException(errorMessage, e);
		} catch (Throwable t) {
			logger.error("Could not process download request.", t);
		}
	}
}
