/*
 * Serves a fragment property as a Lazy<String> by passing the reading fragment, the property,
 * wrapper, flag, transform, FlowGithubState::class and an id function to DelegateHolder's shared
 * instance on every read.
 */
package com.quaravex.prinevex.feature.feeds.github

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import unnamed.DelegateHolder
import unnamed.FlowGithubState
import unnamed.FragmentWrapper
import unnamed.PropertyDelegate

/**
 * The id function reads the constructor's fragment, not the thisRef given to getValue.
 */
class FlowGithubFragmentDelegate(
  private val wrapper: FragmentWrapper,
  private val flag: Boolean,
  private val transform: ((Any) -> Any)?,
  private val fragment: FlowGithubFragment
) : PropertyDelegate<Fragment, Lazy<String>>() {

  // Builds the lazy delegate, keyed by the id from the fragment's arguments.
  override fun getValue(thisRef: Fragment, property: KProperty<*>): Lazy<String> = DelegateHolder.instance().provide(
    thisRef, property,
    wrapper, FlowGithubFragmentLazyId(fragment), FlowGithubState::class, flag, transform
  )
}
