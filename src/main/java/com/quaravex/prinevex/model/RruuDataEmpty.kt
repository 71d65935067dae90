/*
 * Moshi-serializable model whose single optional url value may be null.
 */
package com.quaravex.prinevex.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RruuDataEmpty(val url: RruuUrlEmpty?)
