package cardscan;

/**
 * BaseColoredFragment casts its Hilt component to this type to inject CardScanFragment.
 */
public interface CardScanFragmentInjector {
  void injectCardScanFragment(CardScanFragment fragment);
}
