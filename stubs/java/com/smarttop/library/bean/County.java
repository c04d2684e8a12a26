// Stand-in for smarttop AddressSelector (not served here): one county of the address data.
package com.smarttop.library.bean;

public class County {
    public int id;
    public String name;

    public County(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
