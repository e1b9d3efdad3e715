package data;

/** Where an EventStore's events come from. */
public interface Source {
}
