package unnamed

// The SM.MS list's paging (SmmsViewModel's loadDataBlock): the pages SM.MS reports and the page last listed.
class PagingState(var totalPages: Int = 0, var currentPage: Int = 1)
