/*
 * Lets a fast scroller ask the adapter for the section label of a position.
 */
package app.interfaces;

/** An adapter that names the fast-scroll section of a position. */
public interface SectionIndexer {
    String getSectionName(int position);
}
