// Stand-in for AndroidSwipeLayout's swipe adapter interface, which no registry here serves. The app
// calls none of its members; its adapters only declare it.
package swipe.contract

interface SwipeAdapterInterface
