/*
 * Stand-in for Realm's io.realm.RealmObject (see Realm.java): the base class of stored rows.
 */
package io.realm;

public abstract class RealmObject {
}
