/*
 * Holds one text value, set through the constructor or the setter and read back with getTEXT.
 */
package com.example.masfa.masfa;

public class LastPosition{

    String _TEXT;

    public LastPosition(String TEXT){
        this._TEXT = TEXT;
    }

    public LastPosition(){

    }

    public String getTEXT(){
        return this._TEXT;
    }

    public void setTEXT(String TEXT){
        this._TEXT = TEXT;
    }
}
