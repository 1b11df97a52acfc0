// Stands in for smarttop AddressSelector's county bean (com.smarttop.library.bean), which no registry here serves.
package com.smarttop.library.bean;

public class County {

    public String name;
}
