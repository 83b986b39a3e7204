package com.tapdaq.sdk.storage;

/**
 * Named stores of string values.
 */
public interface KeyValueStore
{
   /**
    * Stores value under key in the store called name; commit writes it at once, otherwise it is
    * written in the background.
    */
   void put(String name, String key, String value, boolean commit);

   /**
    * Looks only at the named store.
    */
   boolean contains(String name, String key);

   String get(String name, String key);
}
