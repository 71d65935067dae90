/*
 * Abstract base type that joins MainDispatcher with HostListener and adds no members.
 */
package unnamed

abstract class AbstractSheetHost : MainDispatcher(), HostListener
