/*
 * Holds two string selectors and a list of options and turns them into a ParameterSet. The nested
 * Builder gathers options without nulls or duplicates and passes its own list straight to the
 * constructor.
 */
package camera.selector;

import java.util.ArrayList;
import java.util.List;

public class ConstantSelector {

    public Selector<String> firstSelector;
    public Selector<String> secondSelector;
    public List<Option> options;

    public ConstantSelector(Selector<String> firstSelector, Selector<String> secondSelector,
                            List<Option> options) {
        this.firstSelector = firstSelector;
        this.secondSelector = secondSelector;
        this.options = options;
    }

    public Selector<String> getFirstSelector() {
        return firstSelector;
    }

    public Selector<String> getSecondSelector() {
        return secondSelector;
    }

    /**
     * The first selector becomes focus mode and the second flash mode; a null selector leaves
     * ParameterSet's NullSelector default in place, and options go over as the same list object.
     */
    public ParameterSet toBuilder() {
        return new ParameterSet()
                .setFocusModeSelector(firstSelector)
                .setFlashModeSelector(secondSelector)
                .setOptions(options);
    }

    public static class Builder {

        public Selector<String> firstSelector;
        public Selector<String> secondSelector;
        /**
         * Starts empty, so build never passes a null list; the built ConstantSelector keeps this
         * same list, so later addOption calls also show up there.
         */
        public List<Option> options = new ArrayList<>();

        public ConstantSelector.Builder addOption(Option o) {
            // Null options and duplicates judged by equals are skipped.
            if (null != o && !options.contains(o)) {
                this.options.add(o);
            }
            return this;
        }

        public ConstantSelector.Builder setFirstSelector(Selector<String> firstSelector) {
            this.firstSelector = firstSelector;
            return this;
        }

        public ConstantSelector.Builder setSecondSelector(
                Selector<String> secondSelector) {
            this.secondSelector = secondSelector;
            return this;
        }

        public ConstantSelector build() {
            return new ConstantSelector(firstSelector, secondSelector, options);
        }
    }
}
