/*
 * Linked list of token strings, built by chaining each new node after the previous one. It
 * provides typed next steps, a console dump and a membership test.
 */
package structures;

//begin TokenList

public class TokenList extends LinkedList {
	
	
	String m_token;
	public TokenList(String _token) {
		super();
		m_token = _token;
	}
	
	
	public TokenList(TokenList _tl, String _token) {
		super(_tl);
		m_token = _token;
	}
		
		public String getToken() {
			return m_token;
		}		
		
		
		
		public TokenList next(TokenList _tl) {
			return  (TokenList)super.next(_tl);
		}
		
		public TokenList next() {
			return  next(this);
		}
		
		public void setNext(TokenList _tl) {
			super.setNext(_tl);
		}
		
		/**
		 * Prints a dashed separator and then each token to standard output. A null list prints
		 * Nothing before the separator.
		 */
		public void dump(TokenList _tl) {
			TokenList tl;
			if (_tl == null) System.out.println("Nothing");
			tl = _tl;
			System.out.println("--------------------------");
			while (tl != null) {
				System.out.println(tl.m_token);
				tl = tl.next(tl);
			}  // end while			
		}
		
		public void dump() {
			dump(this);
		}
		
		
		/**
		 * Returns true when any node's token equals the given string. The comparison uses equals,
		 * so case and spaces matter.
		 */
		public boolean contains(String _token) {
			boolean result = false;
			TokenList pointer;
			pointer = this;
			while (pointer != null) {
				if (pointer.m_token.equals(_token) == true) {
					result = true;
					break;
				}
				pointer = pointer.next(pointer);
			}  // end while
			
			return result;
		}
		
		
		
	}  // end TokenList
