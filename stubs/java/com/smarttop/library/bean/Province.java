// Stand-in for smarttop AddressSelector (not served here): one province of the address data.
package com.smarttop.library.bean;

public class Province {
    public int id;
    public String name;

    public Province(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
