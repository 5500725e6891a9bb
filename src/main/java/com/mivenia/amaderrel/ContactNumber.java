/*
 * Holds a record with an id and either a pair of names or a name, phone number and info_id. Each
 * field has its own getter and setter.
 */
package com.mivenia.amaderrel;

public class ContactNumber {
    private String id;
    private String e_name;
    private String b_name;
    private String name;
    private String phone;
    private String info_id;
    /**
     * Fills the two-name form; name, phone and info_id stay null until they are set.
     */
    public ContactNumber(String id, String e_name, String b_name) {
        this.id = id;
        this.e_name = e_name;
        this.b_name = b_name;
       }

    /**
     * Fills the contact form; e_name and b_name stay null until they are set.
     */
    public ContactNumber(String id, String name, String phone, String info_id) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.info_id = info_id;
    }

    public String getB_name() {
        return b_name;
    }

    public String getE_name() {
        return e_name;
    }

    public String getId() {
        return id;
    }

    public String getInfo_id() {
        return info_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }


    public void setB_name(String b_name) {
        this.b_name = b_name;
    }


    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
