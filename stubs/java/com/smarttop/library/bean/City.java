// Stand-in for smarttop AddressSelector (not served here): one city of the address data.
package com.smarttop.library.bean;

public class City {
    public int id;
    public String name;

    public City(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
