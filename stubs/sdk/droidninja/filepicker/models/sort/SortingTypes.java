/*
 * Stand-in for the droidninja FilePicker library, which no registry serves: the sort orders a
 * caller can ask for when documents are listed.
 */
package droidninja.filepicker.models.sort;

public enum SortingTypes {
    name
}
