// Stands in for smarttop AddressSelector's street bean (com.smarttop.library.bean), which no registry here serves.
package com.smarttop.library.bean;

public class Street {

    public String name;
}
