// Stand-in for jd-address / AddressSelector (com.smarttop.library.bean.County), not served by any registry: one
// place of the chosen address, with its id and name.
package com.smarttop.library.bean;

public class County {
    public int id;
    public String name;
}
