// Stands in for smarttop AddressSelector's province bean (com.smarttop.library.bean), which no registry here serves.
package com.smarttop.library.bean;

public class Province {

    public String name;
}
