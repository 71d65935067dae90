/*
 * Removes each listed image from the collection directory matching currentDir, one at a time.
 */
package unnamed

suspend fun CollectFeedViewModel.removeCollectAll(images: Array<String>) {
    for(i in images){
        // The directory lookup runs again for every image, not once before the loop.
        collectController.removeImage(i, collectController.collectDao()
            .getCollectDir(currentDir)?.id ?: "")
    }
}
