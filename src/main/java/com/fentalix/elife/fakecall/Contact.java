/*
 * Holds one saved fake caller as plain fields: an id, name, phone number, a vibration setting, a
 * timer value, and the photo as raw bytes. Profile_db builds instances from table rows and stores
 * them, and dataAdapter reads them to fill list rows.
 */
package com.fentalix.elife.fakecall;

public class Contact {
    //private variables
    int _id;
    String _name;
    /**
     * The vibration and timer values are kept as strings, not flags or numbers, and Profile_db
     * stores them as TEXT columns.
     */
    String _phone_number,_vibration,_count;
    byte[] _photo;
    // Empty constructor
    public Contact(){

    }
    // constructor
    public Contact(int id, String name, String phone_number,String vibration,String count,byte[] photo){
        // Profile_db uses this constructor when reading rows, so the id is the table's primary
        // key.
        this._id = id;
        this._name = name;
        this._phone_number = phone_number;
        this._vibration=vibration;
        this._count=count;
        this._photo=photo;}
    // constructor
    public Contact(String name, String phone_number,String vibration,String count,byte[] photo){
        // This constructor leaves _id at 0, which is fine for inserts because
        // Profile_db.addContact never writes the id.
        this._name = name;
        this._phone_number = phone_number;
        this._photo=photo;
        this._vibration=vibration;
        this._count=count;}
    // getting ID
    public int getID(){
        return this._id;
    }
    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting name
    public String getName(){
        return this._name;
    }

    // setting name
    public void setName(String name){
        this._name = name;
    }

    // getting phone number
    public String getPhoneNumber(){
        return this._phone_number;
    }

    // setting phone number
    public void setPhoneNumber(String phone_number){
        this._phone_number = phone_number;
    }
    // getting vibration
    public String getVibration(){
        return this._vibration;
    }

    // setting vibration
    public void set_vibration(String vibration){
        this._vibration = vibration;
    }
    // getting count time
    public String getCountTime(){
        return this._count;
    }

    // setting count time
    public void set_countTime(String count){
        this._count = count;
    }
    // getting photo
    public byte[] getPhoto(){
        // This returns the stored array itself, so changes to it by a caller also change this
        // contact's photo.
        return this._photo;
    }

    // setting photo
    public void setPhoto(byte[] photo){
        this._photo = photo;
    }
}
