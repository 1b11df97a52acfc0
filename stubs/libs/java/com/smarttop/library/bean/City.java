// Stands in for smarttop AddressSelector's city bean (com.smarttop.library.bean), which no registry here serves.
package com.smarttop.library.bean;

public class City {

    public String name;
}
