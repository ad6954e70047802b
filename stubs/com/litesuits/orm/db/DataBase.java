// Stand-in for the LiteOrm library (com.litesuits.orm): the store of entity objects, with the
// members this project calls.
package com.litesuits.orm.db;

import java.util.ArrayList;

public interface DataBase {

    /** Adds the entity as a new row of its class's table; returns the row id. */
    long save(Object entity);

    /** Every stored entity of the class, oldest first. */
    <T> ArrayList<T> query(Class<T> claxx);

    /** Deletes every stored entity of the class; returns how many there were. */
    <T> int deleteAll(Class<T> claxx);
}
