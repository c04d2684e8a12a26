// Stand-in for smarttop AddressSelector (not served here): one street of the address data.
package com.smarttop.library.bean;

public class Street {
    public int id;
    public String name;

    public Street(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
