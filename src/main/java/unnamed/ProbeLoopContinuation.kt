package unnamed

/** Yields, in steps of six over every array of [source], each offset whose probe is not -1. */
internal suspend fun SequenceScope<Int>.probeLoop(source: ProbeSource) {
    var base = 0
    for (element in source.sources) {
        var offset = 0
        val limit = element.size
        // base keeps counting across arrays. Sizes 7 then 3 probe 0, 6 and then 12.
        while (offset < limit) {
            if (source.probe(base) != -1) {
                yield(base)
            }
            offset += 6
            base += 6
        }
    }
}
