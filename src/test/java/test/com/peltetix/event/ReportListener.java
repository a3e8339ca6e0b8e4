/*
 * A thread that accepts TCP connections on port 10002 and reads each connection's whole input as
 * text. It prints that text, parses it as XML, and prints the root node name and the TotalUsers
 * attribute of the first Users child. The volatile flag is set by run and cleared by stopListening
 * from another thread. stopListening also closes the server socket, so it may only be called after
 * run has opened it; a blocked accept then fails, and the catch prints that exception.
 */
package test.com.peltetix.event;

import com.reusable.xml.DomParser;
import com.reusable.xml.SimpleNode;

import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

class ReportListener extends Thread implements Runnable
{
    private volatile boolean isListening = false;
    private ServerSocket socket = null;
    
    public void run() 
    {
        isListening = true;
        
        try {
            
            socket = new ServerSocket(10002);
            
            while (isListening) {
                
                // accept blocks until a client connects.
                Socket newSocket = socket.accept();
    
                InputStreamReader inputStreamReader = new InputStreamReader(newSocket.getInputStream());
                
                int numRead = 0;
                char[] buffer = new char[1024];
                StringBuffer result = new StringBuffer();
                // Reading stops only when the sender closes its side and read returns -1, so the
                // whole XML document is gathered before it is parsed.
                while ((numRead = inputStreamReader.read(buffer)) > 0) {
                    result.append(buffer,0,numRead);
                }
                
                System.out.println("Result: \n" + result.toString());
                
                inputStreamReader.close();
                newSocket.close();
    
                DomParser parser = new DomParser();
                SimpleNode reportNode = parser.parseXmlString(result.toString());
                
                System.out.println("Rood node: " + reportNode.getName());
                Vector childNodeList = new Vector();
                // The lookup fills childNodeList and reports whether any match was found; only the
                // first matching node is read.
                if (reportNode.getChildNodeListByName("Users", childNodeList)) {
                    SimpleNode userNode = (SimpleNode)childNodeList.elementAt(0);
                    
                    System.out.println("Num Users: "+userNode.getAttributeValue("TotalUsers"));
                }
            }
            
            socket.close();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void stopListening() throws Exception {
        
        // The flag is cleared before the socket is closed so that the loop does not go round again
        // after accept fails.
        isListening = false;
        socket.close();
    }
}
