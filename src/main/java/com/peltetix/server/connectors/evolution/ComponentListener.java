/*
 * Listens for shell component results and prints each result's value, while queryInterface, ref
 * and unref print a message and then always throw UnsupportedOperationException.
 */
package com.peltetix.server.connectors.evolution;

import Bonobo.Unknown;

import GNOME.Evolution.ShellComponentListenerPOA;
import GNOME.Evolution.ShellComponentListenerPackage.Result;

class ComponentListener extends ShellComponentListenerPOA
{
  public void notifyResult
  (
   Result result
   )
  {
    // Only the numeric value of the result is printed and nothing is kept.
    System.out.println("Component listener got result: "+result.value());
  }
  
  public Unknown queryInterface
  (
   String repoid
   )
  {
    System.out.println("Querying the interface...");
    throw new UnsupportedOperationException();
  }
  
  public void ref ()
  {
    System.out.println("Ref...");
    throw new UnsupportedOperationException();
  }
  
  public void unref()
  {
    System.out.println("Unref...");
    throw new UnsupportedOperationException();
  }
}
