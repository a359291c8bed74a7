// Stand-in for IndexableRecyclerView (not served): an entity listed and indexed by one text field.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /** The text the entity is sorted and indexed by (e.g. a city name). */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the lower-case pinyin of getFieldIndexBy() when the list is built. */
    void setFieldPinyinIndexBy(String pinyin);
}
