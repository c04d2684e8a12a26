// Stand-in for smarttop AddressSelector (not served here): looks places up in the shipped address
// table by id, and lists the places under a parent.
package com.smarttop.library.db.manager;

import android.content.Context;

import com.smarttop.library.db.AddressData;

import java.util.ArrayList;
import java.util.List;

public class AddressDictManager {

    public static final int PROVINCE = 1;
    public static final int CITY = 2;
    public static final int COUNTY = 3;
    public static final int STREET = 4;

    public AddressDictManager(Context context) {
    }

    public String getProvince(String id) {
        return name(PROVINCE, id);
    }

    public String getCity(String id) {
        return name(CITY, id);
    }

    public String getCounty(String id) {
        return name(COUNTY, id);
    }

    public String getStreet(String id) {
        return name(STREET, id);
    }

    /** The name of the place of this level and id, or null if there is none. */
    private String name(int level, String id) {
        for (String row : AddressData.ROWS) {
            String[] f = row.split("\\|");
            if (Integer.parseInt(f[0]) == level && f[1].equals(id)) {
                return f[3];
            }
        }
        return null;
    }

    /** {id, name} of each place of the level under the parent (0 for provinces), in table order. */
    public List<String[]> list(int level, int parentId) {
        List<String[]> places = new ArrayList<>();
        for (String row : AddressData.ROWS) {
            String[] f = row.split("\\|");
            if (Integer.parseInt(f[0]) == level && Integer.parseInt(f[2]) == parentId) {
                places.add(new String[]{f[1], f[3]});
            }
        }
        return places;
    }
}
