package app.common;

public class TextEventBus {

  private final la.a_2 subject = la.a_2.h();

  public void post(Object event) {
    if(subject.i()) {
      subject.onNext(event);
    }
  }

  public n9.n_2 observe() {
    return subject;
  }

  public static class TextValue {
    String text = "";

    /**
     * Null or empty text keeps the default "", so getText never returns null.
     */
    public TextValue(String text) {
      if(text!=null && !text.isEmpty()) {
        this.text = text;
      }
    }

    public String getText() {
      return text;
    }
  }
}
