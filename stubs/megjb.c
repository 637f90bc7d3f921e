/* Stand-in for the native library megjb that migu loads at start; it holds nothing. */
