/*
 * Read access to an event map, its source, and its entries.
 */
package app.events;

import java.util.Map;
import java.util.Set;

import data.Source;

public interface EventStore {

    Map getMap();

    Source getSource();

    Set getEntries();

}
