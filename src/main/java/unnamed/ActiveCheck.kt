package unnamed

interface ActiveCheck {
    val isActive: Boolean
}
