// Stands in for smarttop AddressSelector's pick listener (com.smarttop.library.widget), which no
// registry here serves. A level the pick did not reach is null.
package com.smarttop.library.widget;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

public interface OnAddressSelectedListener {

    void onAddressSelected(Province province, City city, County county, Street street);
}
