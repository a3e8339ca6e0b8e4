/*
 * Operations of Print: render, which takes dimensions and a scissor and returns a Stream, plus
 * four argument-less calls, on top of UnknownOperations.
 */
package Bonobo;

public interface PrintOperations
	extends UnknownOperations
{
	
	Stream render(PrintDimensions dimensions, PrintScissor scissor);

			
	void unImplemented1();

			
	void unImplemented2();

			
	void unImplemented3();

			
	void unImplemented4();

			
}
