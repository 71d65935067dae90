/*
 * Node walker whose visit result depends only on whether the source is empty.
 */
package unnamed

public class EmptyRiArraysWalker(name: ListNode, val source: NodeSource) :
    ListNode.Walker(name) {
  override fun visit(affected: ListNode): Any? {
    // The affected node is ignored here.
    return if (source.isEmpty) null else ListNodes.emptyResult()
  }
}
